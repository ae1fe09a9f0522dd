/*
 * Pairs a warranty type id with its name as two plain strings, each returned exactly as last set
 * and null before that.
 */
package com.app.telefunken.model;

public class WarrantyTypeSetGet {

    String warranty_type_id, warrantytype;

    public String getWarrantytype() {
        return warrantytype;
    }

    public void setWarrantytype(String warrantytype) {
        this.warrantytype = warrantytype;
    }

    public String getWarranty_type_id() {
        return warranty_type_id;
    }

    public void setWarranty_type_id(String warranty_type_id) {
        this.warranty_type_id = warranty_type_id;
    }
}
