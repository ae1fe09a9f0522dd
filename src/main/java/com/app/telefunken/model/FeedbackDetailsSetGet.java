/*
 * Carries one service request with its feedback as twelve plain strings: job id, date, status and
 * status id, request and closed dates, feedback comment, rating and status, last update, service
 * id and serial number. Each getter and setter only reads or writes its field, so nothing is
 * parsed or checked. Dates and the rating stay as text, and any field left unset reads as null.
 */
package com.app.telefunken.model;

public class FeedbackDetailsSetGet {

    /**
     * The fields are package-private, so other classes in the model package can read or write them
     * directly without the accessors.
     */
    String jobid, date, status, requestdate, closeddate, statusid, feedback_comment, feedback_rating,
            feedback_status, last_update, service_id, serialno;

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public String getJobid() {
        return jobid;
    }

    public void setJobid(String jobid) {
        this.jobid = jobid;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRequestdate() {
        return requestdate;
    }

    public void setRequestdate(String requestdate) {
        this.requestdate = requestdate;
    }

    public String getCloseddate() {
        return closeddate;
    }

    public void setCloseddate(String closeddate) {
        this.closeddate = closeddate;
    }

    public String getStatusid() {
        return statusid;
    }

    public void setStatusid(String statusid) {
        this.statusid = statusid;
    }

    public String getFeedback_comment() {
        return feedback_comment;
    }

    public void setFeedback_comment(String feedback_comment) {
        this.feedback_comment = feedback_comment;
    }

    /**
     * The rating is kept as a string, so any numeric use has to parse it first.
     */
    public String getFeedback_rating() {
        return feedback_rating;
    }

    public void setFeedback_rating(String feedback_rating) {
        this.feedback_rating = feedback_rating;
    }

    public String getFeedback_status() {
        return feedback_status;
    }

    public void setFeedback_status(String feedback_status) {
        this.feedback_status = feedback_status;
    }

    public String getLast_update() {
        return last_update;
    }

    public void setLast_update(String last_update) {
        this.last_update = last_update;
    }

    public String getSerialno() {
        return serialno;
    }

    public void setSerialno(String serialno) {
        this.serialno = serialno;
    }
}
