/*
 * Holds one stored login row. LoginService builds the login table's TEXT columns and both
 * directions of the row mapping from these public fields by reflection, so every field is a
 * String.
 */
package com.telletro.showvide.db.entity;

// The logged-in user as stored locally.
public class LoginEntity {
    public String userid;
    public String password;
    public String role;
    public String groupid;
    public String servermark;
    public String isFCharge;
    public String isindiana;
    public String isonstealth;
    public String myGold;
    public String myUDou;
    public String myIntegralDou;
    public String carid;
    public String carname;
    public String carimage;
    public String cargrowvalue;
}
