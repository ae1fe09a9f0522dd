/*
 * Pairs a product type name with its type id, both stored and returned as plain strings.
 */
package com.app.telefunken.model;

public class ProductTypeSetGet {

    String product_type, type_id;

    public String getProduct_type() {
        return product_type;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }
}
