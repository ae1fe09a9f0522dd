/*
 * Holds one model record as three strings (id, number and name) that are filled through setters;
 * GetModelTypeListAdapter displays only the name field.
 */
package com.app.telefunken.model;

/**
 * One product model with its number and name.
 */
public class ModelTypeSetGet {
    String model_id, modelno, modelname;

    public String getModel_id() {
        return model_id;
    }

    public void setModel_id(String model_id) {
        this.model_id = model_id;
    }

    public String getModelno() {
        return modelno;
    }

    public void setModelno(String modelno) {
        this.modelno = modelno;
    }

    public String getModelname() {
        return modelname;
    }

    public void setModelname(String modelname) {
        this.modelname = modelname;
    }
}
