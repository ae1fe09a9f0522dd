/*
 * Collects one registered product as plain strings. These cover the customer's location fields,
 * the purchase bill, the warranty id and type, and product details such as type and model ids,
 * invoice number, product name, dop, model, serial number, warranty and product serial id. Each
 * getter returns its field as last set, or null before any set. No setter validates or converts
 * its value, so ids, dates and references stay text.
 */
package com.app.telefunken.model;

public class RegisterProductDetailsSetGet {

    /**
     * Customer state is held both as an id and as a name, set separately, so nothing keeps the two
     * in step.
     */
    String customer_state_id, customer_state, customer_district, purchaseBill;
    /**
     * Warranty id and type are separate from the warranty field below, and each is set on its own.
     */
    String warranty_id, warranty_type;
    /**
     * The model is stored both as product_model_id and product_model, and the type only as
     * product_type_id; each is set independently.
     */
    String product_type_id, product_model_id, invoice_no, product, dop, product_model, serial_no, warranty, product_serial_id;

    public String getInvoice_no() {
        return invoice_no;
    }

    public void setInvoice_no(String invoice_no) {
        this.invoice_no = invoice_no;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getDop() {
        return dop;
    }

    public void setDop(String dop) {
        this.dop = dop;
    }

    public String getProduct_model() {
        return product_model;
    }

    public void setProduct_model(String product_model) {
        this.product_model = product_model;
    }

    public String getSerial_no() {
        return serial_no;
    }

    public void setSerial_no(String serial_no) {
        this.serial_no = serial_no;
    }

    public String getWarranty() {
        return warranty;
    }

    public void setWarranty(String warranty) {
        this.warranty = warranty;
    }

    public String getProduct_serial_id() {
        return product_serial_id;
    }

    public void setProduct_serial_id(String product_serial_id) {
        this.product_serial_id = product_serial_id;
    }

    public String getProduct_type_id() {
        return product_type_id;
    }

    public void setProduct_type_id(String product_type_id) {
        this.product_type_id = product_type_id;
    }

    public String getProduct_model_id() {
        return product_model_id;
    }

    public void setProduct_model_id(String product_model_id) {
        this.product_model_id = product_model_id;
    }

    public String getWarranty_type() {
        return warranty_type;
    }

    public void setWarranty_type(String warranty_type) {
        this.warranty_type = warranty_type;
    }

    public String getWarranty_id() {
        return warranty_id;
    }

    public void setWarranty_id(String warranty_id) {
        this.warranty_id = warranty_id;
    }

    public String getCustomer_state_id() {
        return customer_state_id;
    }

    public void setCustomer_state_id(String customer_state_id) {
        this.customer_state_id = customer_state_id;
    }

    public String getCustomer_state() {
        return customer_state;
    }

    public void setCustomer_state(String customer_state) {
        this.customer_state = customer_state;
    }

    public String getCustomer_district() {
        return customer_district;
    }

    public void setCustomer_district(String customer_district) {
        this.customer_district = customer_district;
    }

    /**
     * purchaseBill is an opaque string here; the class does not check what it holds.
     */
    public String getPurchaseBill() {
        return purchaseBill;
    }

    public void setPurchaseBill(String purchaseBill) {
        this.purchaseBill = purchaseBill;
    }
}
