/*
 * Plain holder for one usage row, with all four values stored as display strings.
 */
package com.cydevia.internetspeedmeter;

public class UsageRecord {

    protected String date;
    protected String wifi;
    protected String mobile;
    protected String total;

    public UsageRecord() {

    }

}
