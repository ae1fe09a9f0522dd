/*
 * Pairs a state id with its name as strings; GetStateListAdapter shows the name, and unset fields
 * read as null.
 */
package com.app.telefunken.model;

/**
 * One state with its id.
 */
public class StateTypeSetGet {
    String state_id, state_name;

    public String getState_id() {
        return state_id;
    }

    public void setState_id(String state_id) {
        this.state_id = state_id;
    }

    public String getState_name() {
        return state_name;
    }

    public void setState_name(String state_name) {
        this.state_name = state_name;
    }
}
