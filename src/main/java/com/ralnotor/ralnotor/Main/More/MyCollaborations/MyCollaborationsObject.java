/*
 * Holds one collaboration message: who sent it, when, its text, an optional image and whether it
 * belongs to the current user (type Me) or the other side. Three constructors set different
 * subsets of the fields, and any field not passed stays null until its setter is called.
 */
package com.ralnotor.ralnotor.Main.More.MyCollaborations;

import com.ralnotor.ralnotor.Main.More.MyCollaborations.MyCollaborationsDetails.MyCollaborationsType;

public class MyCollaborationsObject {
    /**
     * inf_type has no constructor argument and is set only through setInf_type.
     */
    String name, date, message, image,id,inf_type;
    MyCollaborationsType type;
    String status;



    /**
     * Leaves status and inf_type null.
     */
    public MyCollaborationsObject(String id,String name, String date, String message,String image, MyCollaborationsType type) {
        this.id = id;
        this.name = name;
        this.date = date;
        this.message = message;
        this.type = type;
        this.image = image;

    }

    /**
     * The only constructor that sets status.
     */
    public MyCollaborationsObject(String id, String name, String date, String message, String image,String status, MyCollaborationsType type) {
        this.id = id;
        this.name = name;
        this.date = date;
        this.message = message;
        this.type = type;
        this.image = image;
        this.status = status;
    }

    /**
     * Leaves id, status and inf_type null, so callers of getId must allow null.
     */
    public MyCollaborationsObject(String name,String date,String message, String image, MyCollaborationsType type){
        this.name = name;
        this.date = date;
        this.message = message;
        this.type = type;
        this.image = image;
    }

    /**
     * Every field starts null, to be filled through the setters.
     */
    public MyCollaborationsObject(){

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public MyCollaborationsType getType() {
        return type;
    }

    public void setType(MyCollaborationsType type) {
        this.type = type;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getInf_type() {
        return inf_type;
    }

    public void setInf_type(String inf_type) {
        this.inf_type = inf_type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
