/*
 * Holds one service centre record as four strings (id, name, address and number), each with a
 * getter and a setter. The number stays as text, so leading zeros or separators are kept as
 * stored, and unset fields read as null.
 */
package com.app.telefunken.model;

/**
 * One service centre (branch) with its address and phone.
 */
public class SERVICECENTERNETWORK {
    String branch_id, branch_name, branch_address, branch_number;

    public String getBranch_id() {
        return branch_id;
    }

    public void setBranch_id(String branch_id) {
        this.branch_id = branch_id;
    }

    public String getBranch_name() {
        return branch_name;
    }

    public void setBranch_name(String branch_name) {
        this.branch_name = branch_name;
    }

    public String getBranch_address() {
        return branch_address;
    }

    public void setBranch_address(String branch_address) {
        this.branch_address = branch_address;
    }

    public String getBranch_number() {
        return branch_number;
    }

    public void setBranch_number(String branch_number) {
        this.branch_number = branch_number;
    }
}
