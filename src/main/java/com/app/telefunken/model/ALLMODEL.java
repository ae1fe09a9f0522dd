package com.app.telefunken.model;

/**
 * One model of the brand, for the tutorial model spinner.
 */
public class ALLMODEL {
    /**
     * Both values are kept as received strings; the spinner label is model_no.
     */
    String model_id, model_no;

    public String getModel_id() {
        return model_id;
    }

    public void setModel_id(String model_id) {
        this.model_id = model_id;
    }

    public String getModel_no() {
        return model_no;
    }

    public void setModel_no(String model_no) {
        this.model_no = model_no;
    }
}
