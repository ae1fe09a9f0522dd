/*
 * Pairs a serial id with its serial number as strings; GetSerialNoListAdapter displays the number
 * while the id stays on the object.
 */
package com.app.telefunken.model;

/**
 * One serial number of the customer's products.
 */
public class SerialNoTypeSetGet {
    String serial_id, serial_no;

    public String getSerial_id() {
        return serial_id;
    }

    public void setSerial_id(String serial_id) {
        this.serial_id = serial_id;
    }

    public String getSerial_no() {
        return serial_no;
    }

    public void setSerial_no(String serial_no) {
        this.serial_no = serial_no;
    }
}
