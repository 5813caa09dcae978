/*
 * Holds one session as Gson parses it, with its id, name and date bounds; the start and end dates
 * stay unparsed strings, so any date comparison needs a parse by the caller.
 */
package com.pelnolia.model;

import com.google.gson.annotations.SerializedName;

/** One school session (an academic year), as getAllSessions sends it. */
public class SessionInfo {

    @SerializedName("Id")
    private int id;
    @SerializedName("Name")
    private String name;
    @SerializedName("StartDate")
    private String startDate;
    @SerializedName("EndDate")
    private String endDate;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }
}
