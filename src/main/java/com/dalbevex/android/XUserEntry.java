/*
 * Holds one parsed user record; the constructor copies its eleven arguments into fields, in an
 * order that differs from the field declarations.
 */
package com.dalbevex.android;

class XUserEntry {
    String id;
    String thumbnail;
    String name;
    String password;
    String FBid;
    String savedata;
    String userEmail;
    String sex;
    String address;
    String firstName;
    String lastName;
    /**
     * Default to empty; XMLParser fills them in only for users parsed outside debug mode.
     */
    String PScoreData = "";
    String ScoreData = "";
    String AddLocks = "";

    public XUserEntry(String uid, String uname, String upassword, String uFBid, String uthumbnail, String usavedata, String umail, String usex, String uaddress, String first, String last) {
        this.id = uid;
        this.name = uname;
        this.password = upassword;
        this.FBid = uFBid;
        this.thumbnail = uthumbnail;
        this.savedata = usavedata;
        this.userEmail = umail;
        this.sex = usex;
        this.address = uaddress;
        this.firstName = first;
        this.lastName = last;
    }

}
