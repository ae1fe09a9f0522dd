/*
 * Pairs a date string with a status-details string, stored and returned as given with no parsing.
 */
package com.app.telefunken.model;

public class ServiceStatusDetailsSetGet {

    String date,statusDetails;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStatusDetails() {
        return statusDetails;
    }

    public void setStatusDetails(String statusDetails) {
        this.statusDetails = statusDetails;
    }

}
