/*
 * Holds a user's profile, filled by Gson from server answers and written back as JSON by
 * AccountManager. Field names are the JSON keys, so renaming one drops that value both from
 * parsing and from the saved account.
 */
package com.telvelio.telvelio_android.mvc.enties.primitive;

/**
 * A user as the server sends it. Ids are strings, and gender is "0" male, "1" female or "2" secret.
 */
public class User {
    /**
     * There is no setter, so the id comes only from parsing; AccountManager.getUserId returns it.
     */
    private String id;
    private String nickname;
    /**
     * Kept as the server's string code rather than a number, so it goes through the saved JSON
     * unchanged.
     */
    private String gender;
    private String province;
    private String city;
    private String nationality;
    private String subject;
    private String intro;
    private String mobile;
    private String qq;
    private String skype;
    private String website;
    /**
     * The three avatar fields are separate keys; the medium and large sizes are only read here and
     * come from parsing.
     */
    private String avatar_url;
    private String avatar_url_medium;
    private String avatar_url_lagre;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * getAccount() parses a new object on each call, so a change made through these setters
     * reaches the saved account only after AccountManager.saveUser.
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getSkype() {
        return skype;
    }

    public void setSkype(String skype) {
        this.skype = skype;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getAvatar_url_medium() {
        return avatar_url_medium;
    }

    public String getAvatar_url_lagre() {
        return avatar_url_lagre;
    }
}
