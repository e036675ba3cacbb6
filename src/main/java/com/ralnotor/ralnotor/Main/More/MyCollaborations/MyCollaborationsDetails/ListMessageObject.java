/*
 * Holds one conversation entry: an id, an inf_type string, a brand flag and a list of message
 * objects, all exposed through plain getters and setters. GetDataMyCollaborations builds one entry
 * per collaboration and passes a two-item list with the Me message first and the You message
 * second.
 */
package com.ralnotor.ralnotor.Main.More.MyCollaborations.MyCollaborationsDetails;

import com.ralnotor.ralnotor.Main.More.MyCollaborations.MyCollaborationsObject;

import java.util.ArrayList;

public class ListMessageObject {

    String id;
    ArrayList<MyCollaborationsObject> arrayList;
    String inf_type;
    boolean is_brand = false;

    /**
     * The list reference is stored as given, not copied, so later changes by the caller show
     * through getArrayList.
     */
    public ListMessageObject(String id,String inf_type,boolean is_brand, ArrayList<MyCollaborationsObject> arrayList) {
        this.id = id;
        this.inf_type = inf_type;
        this.arrayList = arrayList;
        this.is_brand = is_brand;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ArrayList<MyCollaborationsObject> getArrayList() {
        return arrayList;
    }

    public void setArrayList(ArrayList<MyCollaborationsObject> arrayList) {
        this.arrayList = arrayList;
    }

    public String getInf_type() {
        return inf_type;
    }

    public void setInf_type(String inf_type) {
        this.inf_type = inf_type;
    }

    public boolean isIs_brand() {
        return is_brand;
    }

    public void setIs_brand(boolean is_brand) {
        this.is_brand = is_brand;
    }
}
