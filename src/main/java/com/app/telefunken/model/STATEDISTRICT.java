package com.app.telefunken.model;

/**
 * A state and district found for a pincode.
 */
public class STATEDISTRICT {
}
