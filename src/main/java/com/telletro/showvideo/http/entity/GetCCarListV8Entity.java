/*
 * Holds one car entry in plain fields, including its caranimlist strings and its tlist. The class
 * is Serializable, so GetCCarListV8Rs can write its list of cars with writeSerializable.
 */
package com.telletro.showvideo.http.entity;

import java.io.Serializable;
import java.util.ArrayList;

// One car of the car list.
public class GetCCarListV8Entity implements Serializable {
    public String carid;
    public String carname;
    public String carimage;
    public String carbimage;
    public ArrayList<String> caranimlist;
    public String isadd;
    public String isswitch;
    public String switchdes;
    public String buystate;
    public String buystatedes;
    public String oLeveldes;
    public String ogrowdes;
    public String cLeveldes;
    public String cgrowdes;
    public ArrayList<OrderTimeEntity> tlist;
}
