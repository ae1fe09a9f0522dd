/*
 * Holds one symptom choice as an id, a code and a description, all plain strings. The id and code
 * are separate fields, so setting one does not change the other.
 */
package com.app.telefunken.model;

public class SysmptomTypeSetGet {

    String symptom_id, symptom_code, symptom_desc;

    public String getSymptom_id() {
        return symptom_id;
    }

    public void setSymptom_id(String symptom_id) {
        this.symptom_id = symptom_id;
    }

    public String getSymptom_code() {
        return symptom_code;
    }

    public void setSymptom_code(String symptom_code) {
        this.symptom_code = symptom_code;
    }

    public String getSymptom_desc() {
        return symptom_desc;
    }

    public void setSymptom_desc(String symptom_desc) {
        this.symptom_desc = symptom_desc;
    }
}
