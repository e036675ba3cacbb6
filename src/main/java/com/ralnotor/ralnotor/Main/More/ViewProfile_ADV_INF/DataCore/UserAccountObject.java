/*
 * Holds eight private user account strings, each set to an empty string so none starts out null;
 * no methods are declared on it.
 */
package com.ralnotor.ralnotor.Main.More.ViewProfile_ADV_INF.DataCore;

public class UserAccountObject  {
    private String userName = "";
    private String full_name = "";
    private String email = "";
    private String gender = "";
    private String place = "";
    private String zip = "";
    private String company = "";
    private String userImage = "";

}
