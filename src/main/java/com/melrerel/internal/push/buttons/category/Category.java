/*
 * Describes one category parsed from JSON by Gson, grouping a list of Button objects with an id,
 * name, title, description, type and two Boolean flags. Fields are filled from their
 * SerializedName keys. Getters, setters and chaining with-methods give the rest of the program
 * access, and each with-method changes this instance and returns it. Missing keys leave fields
 * null.
 */
package com.melrerel.internal.push.buttons.category;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Category {

    /**
     * Starts null, not empty, so a category without a buttons key has no list and code iterating
     * buttons must check for null first; when present, the list keeps the order of the JSON array.
     */
    @SerializedName(value = "buttons")
    private List<Button> buttons = null;
    @SerializedName(value = "categoryId")
    private Integer categoryId;
    @SerializedName(value = "description")
    private String description;
    @SerializedName(value = "isContextMinimal")
    private Boolean isContextMinimal;
    @SerializedName(value = "isCustomCategory")
    private Boolean isCustomCategory;
    @SerializedName(value = "name")
    private String name;
    @SerializedName(value = "title")
    private String title;
    /**
     * A nullable Integer, so compare it with equals or check for null before unboxing, since
     * unboxing null throws NullPointerException.
     */
    @SerializedName(value = "type")
    private Integer type;

    /**
     * Returns the stored list itself, not a copy, so edits through it change this category.
     */
    public List<Button> getButtons() {
        return buttons;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public String getDescription() {
        return description;
    }

    public Boolean getIsContextMinimal() {
        return isContextMinimal;
    }

    public Boolean getIsCustomCategory() {
        return isCustomCategory;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public Integer getType() {
        return type;
    }

    public void setButtons(List<Button> buttons) {
        this.buttons = buttons;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIsContextMinimal(Boolean isContextMinimal) {
        this.isContextMinimal = isContextMinimal;
    }

    public void setIsCustomCategory(Boolean isCustomCategory) {
        this.isCustomCategory = isCustomCategory;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * Keeps the caller's list reference and returns this, so new
     * Category().withCategoryId(1).withButtons(list) fills one object that shares its list with
     * the caller.
     */
    public Category withButtons(List<Button> buttons) {
        this.buttons = buttons;
        return this;
    }

    public Category withCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
        return this;
    }

    public Category withDescription(String description) {
        this.description = description;
        return this;
    }

    public Category withIsContextMinimal(Boolean isContextMinimal) {
        this.isContextMinimal = isContextMinimal;
        return this;
    }

    public Category withIsCustomCategory(Boolean isCustomCategory) {
        this.isCustomCategory = isCustomCategory;
        return this;
    }

    public Category withName(String name) {
        this.name = name;
        return this;
    }

    public Category withTitle(String title) {
        this.title = title;
        return this;
    }

    public Category withType(Integer type) {
        this.type = type;
        return this;
    }

}
