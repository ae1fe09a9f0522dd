/*
 * Pairs a call type id with its service type text; GetServiceTypeListAdapter displays the text,
 * and the id travels with the selected object.
 */
package com.app.telefunken.model;

/**
 * One service (call) type with its id.
 */
public class ServiceTypeSetGet {
    String call_type_id, service_type;

    public String getCall_type_id() {
        return call_type_id;
    }

    public void setCall_type_id(String call_type_id) {
        this.call_type_id = call_type_id;
    }

    public String getService_type() {
        return service_type;
    }

    public void setService_type(String service_type) {
        this.service_type = service_type;
    }
}
