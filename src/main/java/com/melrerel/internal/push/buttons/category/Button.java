/*
 * Describes one button parsed from JSON by Gson, holding a plain title plus a map of alternative
 * titles keyed by the string passed as language. getTitle(String) returns the mapped title for an
 * exact key match and falls back to the plain title in every other case. The three flags
 * isAuthNeeded, isDestructive and isForeground each have two getters and two setters that read and
 * write the same field.
 */
package com.melrerel.internal.push.buttons.category;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class Button {

    /**
     * These Boolean wrappers stay null when the JSON omits the key, so unboxing them into boolean
     * needs a null check.
     */
    @SerializedName(value = "bgActionMandatory")
    private Boolean bgActionMandatory;
    @SerializedName(value = "id")
    private Integer id;
    @SerializedName(value = "index")
    private Integer index;
    @SerializedName(value = "isAuthNeeded")
    private Boolean isAuthNeeded;
    @SerializedName(value = "isDestructive")
    private Boolean isDestructive;
    @SerializedName(value = "isForeground")
    private Boolean isForeground;
    @SerializedName(value = "title")
    private String title;

    /**
     * Starts as an empty HashMap, so an object built through the no-argument constructor from JSON
     * without a localizedTitle key still has a map to query; getTitle(String) needs this map
     * non-null whenever it receives a non-empty language.
     */
    @SerializedName(value = "localizedTitle")
    private Map<String,String> localizedTitle = new HashMap<>();

    public String getTitle() {
        return title;
    }
    /**
     * Returns the mapped title only when language is non-null, non-empty, present as an exact
     * case-sensitive key and mapped to a non-null value; otherwise returns title, which may itself
     * be null. With title "Open" and map {"fr": "Ouvrir"}, "fr" gives "Ouvrir", while "FR",
     * "fr-FR", "" and null all give "Open".
     */
    public String getTitle(String language) {
        if(language != null && !language.isEmpty() && localizedTitle.containsKey(language)){
            String string = localizedTitle.get(language);
            // HashMap allows a key with a null value, so containsKey alone does not guarantee a
            // usable string.
            if(string != null)
                return string;
            else return title;
        } else {
            return title;
        }
    }

    /**
     * Reads the same field as getIsAuthNeeded; getDestructive and getForeground pair with
     * getIsDestructive and getIsForeground the same way.
     */
    public Boolean getAuthNeeded() {
        return isAuthNeeded;
    }

    public Boolean getBgActionMandatory() {
        return bgActionMandatory;
    }

    public Boolean getDestructive() {
        return isDestructive;
    }

    public Boolean getForeground() {
        return isForeground;
    }

    public Integer getId() {
        return id;
    }

    public Integer getIndex() {
        return index;
    }

    public Boolean getIsAuthNeeded() {
        return isAuthNeeded;
    }

    public Boolean getIsDestructive() {
        return isDestructive;
    }

    public Boolean getIsForeground() {
        return isForeground;
    }
    
    /**
     * Returns the live map, so entries added through it change what getTitle(String) returns.
     */
    public Map<String, String> getLocalizedTitle() {
    	return localizedTitle;
    }

    /**
     * Writes the same field as setIsAuthNeeded, and the destructive and foreground setter pairs
     * mirror this, so either name has the same effect.
     */
    public void setAuthNeeded(Boolean isAuthNeeded) {
        this.isAuthNeeded = isAuthNeeded;
    }

    public void setBgActionMandatory(Boolean bgActionMandatory) {
        this.bgActionMandatory = bgActionMandatory;
    }

    public void setDestructive(Boolean isDestructive) {
        this.isDestructive = isDestructive;
    }

    public void setForeground(Boolean isForeground) {
        this.isForeground = isForeground;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public void setIsAuthNeeded(Boolean isAuthNeeded) {
        this.isAuthNeeded = isAuthNeeded;
    }

    public void setIsDestructive(Boolean isDestructive) {
        this.isDestructive = isDestructive;
    }

    public void setIsForeground(Boolean isForeground) {
        this.isForeground = isForeground;
    }

    public void setLocalizedTitle(Map<String,String> localizedTitle) {
    	this.localizedTitle = localizedTitle;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }

    public Button withBgActionMandatory(Boolean bgActionMandatory) {
        this.bgActionMandatory = bgActionMandatory;
        return this;
    }

    public Button withId(Integer id) {
        this.id = id;
        return this;
    }

    public Button withIndex(Integer index) {
        this.index = index;
        return this;
    }

    public Button withIsAuthNeeded(Boolean isAuthNeeded) {
        this.isAuthNeeded = isAuthNeeded;
        return this;
    }

    public Button withIsDestructive(Boolean isDestructive) {
        this.isDestructive = isDestructive;
        return this;
    }

    public Button withIsForeground(Boolean isForeground) {
        this.isForeground = isForeground;
        return this;
    }

    public Button withTitle(String title) {
        this.title = title;
        return this;
    }

}
