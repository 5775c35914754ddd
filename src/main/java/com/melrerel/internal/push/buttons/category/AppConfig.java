/*
 * Holds one configuration record read from JSON, with each field bound to its JSON key by a Gson
 * SerializedName annotation rather than by the Java field name. Gson fills the fields directly by
 * reflection, so the getters, setters and with-methods serve only the rest of the program. The
 * categories field carries a list of Category objects, each carrying its own list of Button
 * objects, so one parse builds the whole tree. No value is checked or defaulted, so a key missing
 * from the JSON leaves its field null.
 */
package com.melrerel.internal.push.buttons.category;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Every property is a reference type, including those whose keys start with has or is, which are
 * held as String, so callers must test for null and compare text rather than rely on a primitive
 * default.
 */
public class AppConfig {

    @SerializedName("api_link")
    private String apiLink;
    /**
     * Starts as null rather than an empty list, so a JSON document without a categories key yields
     * a null list; code walking the category tree must check for null first.
     */
    @SerializedName(value = "categories")
    private List<Category> categories = null;
    @SerializedName("coppa")
    private String coppa;
    @SerializedName("customInbox")
    private String customInbox;
    @SerializedName("display_last")
    private String displayLast;
    @SerializedName("feedback")
    private String feedback;
    @SerializedName("google_pid")
    private String googlePid;
    @SerializedName("has_fake_alias")
    private String hasFakeAlias;
    @SerializedName("has_integration")
    private String hasIntegration;
    @SerializedName("id")
    private String id;
    @SerializedName("inbox")
    private String inbox;
    /**
     * Stored as String, so Gson turns a JSON boolean or number here into its text form, for
     * example true becomes "true", and any test must compare that text.
     */
    @SerializedName("is_dev")
    private String isDev;
    /**
     * Declared as Object, so the JSON value picks the Java type: a string becomes String, a number
     * becomes Double, an object a map and an array a list; powered, secret, sleep and timeout
     * behave the same, so "timeout": 30 arrives as the Double 30.0.
     */
    @SerializedName("key")
    private Object key;
    @SerializedName("mailboxTitle")
    private String mailboxTitle;
    @SerializedName("moreApps")
    private String moreApps;
    @SerializedName("powered")
    private Object powered;
    /**
     * The Java names rTL and uDIDHashed differ in case from their JSON keys RTL and UDIDHashed;
     * only the annotation value must match the JSON, so renaming the field is harmless but editing
     * the annotation breaks the binding.
     */
    @SerializedName("RTL")
    private String rTL;
    @SerializedName("secret")
    private Object secret;
    @SerializedName("sleep")
    private Object sleep;
    @SerializedName("sqs_link")
    private String sqsLink;
    @SerializedName("timeout")
    private Object timeout;
    @SerializedName("UDIDHashed")
    private String uDIDHashed;

    public String getApiLink() {
        return apiLink;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this config's categories.
     */
    public List<Category> getCategories() {
        return categories;
    }

    public String getCoppa() {
        return coppa;
    }

    public String getCustomInbox() {
        return customInbox;
    }

    public String getDisplayLast() {
        return displayLast;
    }

    public String getFeedback() {
        return feedback;
    }

    public String getGooglePid() {
        return googlePid;
    }

    public String getHasFakeAlias() {
        return hasFakeAlias;
    }

    public String getHasIntegration() {
        return hasIntegration;
    }

    public String getId() {
        return id;
    }

    public String getInbox() {
        return inbox;
    }

    public String getIsDev() {
        return isDev;
    }

    /**
     * Callers get an untyped value and must check its runtime type before casting, because the
     * JSON decides whether it is a String, Double, map or list.
     */
    public Object getKey() {
        return key;
    }

    public String getMailboxTitle() {
        return mailboxTitle;
    }

    public String getMoreApps() {
        return moreApps;
    }

    public Object getPowered() {
        return powered;
    }

    public String getRTL() {
        return rTL;
    }

    public Object getSecret() {
        return secret;
    }

    public Object getSleep() {
        return sleep;
    }

    public String getSqsLink() {
        return sqsLink;
    }

    public Object getTimeout() {
        return timeout;
    }

    public String getUDIDHashed() {
        return uDIDHashed;
    }

    public void setApiLink(String apiLink) {
        this.apiLink = apiLink;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up here.
     */
    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public void setCoppa(String coppa) {
        this.coppa = coppa;
    }

    public void setCustomInbox(String customInbox) {
        this.customInbox = customInbox;
    }

    public void setDisplayLast(String displayLast) {
        this.displayLast = displayLast;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public void setGooglePid(String googlePid) {
        this.googlePid = googlePid;
    }

    public void setHasFakeAlias(String hasFakeAlias) {
        this.hasFakeAlias = hasFakeAlias;
    }

    public void setHasIntegration(String hasIntegration) {
        this.hasIntegration = hasIntegration;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInbox(String inbox) {
        this.inbox = inbox;
    }

    public void setIsDev(String isDev) {
        this.isDev = isDev;
    }

    public void setKey(Object key) {
        this.key = key;
    }

    public void setMailboxTitle(String mailboxTitle) {
        this.mailboxTitle = mailboxTitle;
    }

    public void setMoreApps(String moreApps) {
        this.moreApps = moreApps;
    }

    public void setPowered(Object powered) {
        this.powered = powered;
    }

    public void setRTL(String rTL) {
        this.rTL = rTL;
    }

    public void setSecret(Object secret) {
        this.secret = secret;
    }

    public void setSleep(Object sleep) {
        this.sleep = sleep;
    }

    public void setSqsLink(String sqsLink) {
        this.sqsLink = sqsLink;
    }

    public void setTimeout(Object timeout) {
        this.timeout = timeout;
    }

    public void setUDIDHashed(String uDIDHashed) {
        this.uDIDHashed = uDIDHashed;
    }

    /**
     * Each with-method writes the same field as its matching setter and returns this, not a copy,
     * so new AppConfig().withId("a").withInbox("b") builds one object.
     */
    public AppConfig withApiLink(String apiLink) {
        this.apiLink = apiLink;
        return this;
    }

    public AppConfig withCategories(List<Category> categories) {
        this.categories = categories;
        return this;
    }

    public AppConfig withCoppa(String coppa) {
        this.coppa = coppa;
        return this;
    }

    public AppConfig withCustomInbox(String customInbox) {
        this.customInbox = customInbox;
        return this;
    }

    public AppConfig withDisplayLast(String displayLast) {
        this.displayLast = displayLast;
        return this;
    }

    public AppConfig withFeedback(String feedback) {
        this.feedback = feedback;
        return this;
    }

    public AppConfig withGooglePid(String googlePid) {
        this.googlePid = googlePid;
        return this;
    }

    public AppConfig withHasFakeAlias(String hasFakeAlias) {
        this.hasFakeAlias = hasFakeAlias;
        return this;
    }

    public AppConfig withHasIntegration(String hasIntegration) {
        this.hasIntegration = hasIntegration;
        return this;
    }

    public AppConfig withId(String id) {
        this.id = id;
        return this;
    }

    public AppConfig withInbox(String inbox) {
        this.inbox = inbox;
        return this;
    }

    public AppConfig withIsDev(String isDev) {
        this.isDev = isDev;
        return this;
    }

    public AppConfig withKey(Object key) {
        this.key = key;
        return this;
    }

    public AppConfig withMailboxTitle(String mailboxTitle) {
        this.mailboxTitle = mailboxTitle;
        return this;
    }

    public AppConfig withMoreApps(String moreApps) {
        this.moreApps = moreApps;
        return this;
    }

    public AppConfig withPowered(Object powered) {
        this.powered = powered;
        return this;
    }

    public AppConfig withRTL(String rTL) {
        this.rTL = rTL;
        return this;
    }

    public AppConfig withSecret(Object secret) {
        this.secret = secret;
        return this;
    }

    public AppConfig withSleep(Object sleep) {
        this.sleep = sleep;
        return this;
    }

    public AppConfig withSqsLink(String sqsLink) {
        this.sqsLink = sqsLink;
        return this;
    }

    public AppConfig withTimeout(Object timeout) {
        this.timeout = timeout;
        return this;
    }

    public AppConfig withUDIDHashed(String uDIDHashed) {
        this.uDIDHashed = uDIDHashed;
        return this;
    }

}
