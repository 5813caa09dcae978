/*
 * Stand-in server: which classes sent no homework on a day (getNotSentClasses).
 */
package com.pelnolia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class HomeworkCalls {

    static void register(StubServer server) {
        // AttendanceDate "MM/dd/yyyy"; CordId -1 for all classes, else a coordinator's classes only
        server.on("getNotSentClasses", r -> {
            String date = r.str("AttendanceDate");
            int cordId = r.integer("CordId", -1);
            JsonArray classes = new JsonArray();
            for (JsonElement c : server.table("Classes")) {
                int classId = c.getAsJsonObject().get("Id").getAsInt();
                if (cordId != -1 && !coordinates(server, cordId, classId))
                    continue;
                JsonArray subjects = new JsonArray();
                for (JsonElement s : server.table("ClassSubjects")) {
                    JsonObject taught = s.getAsJsonObject();
                    int subjectId = taught.get("SubjectId").getAsInt();
                    if (taught.get("ClassId").getAsInt() == classId && !sent(server, classId, subjectId, date))
                        subjects.add(server.find("Subjects", "Id", subjectId));
                }
                if (subjects.size() > 0) {
                    JsonObject row = new JsonObject();
                    row.add("ClassName", c.getAsJsonObject().get("ClassName"));
                    row.add("Subjects", subjects);
                    classes.add(row);
                }
            }
            JsonObject reply = StubServer.ok("Success");
            reply.add("Classes", classes);
            return reply;
        });
    }

    private static boolean coordinates(StubServer server, int teacherId, int classId) {
        for (JsonElement e : server.table("Coordinators")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("TeacherId").getAsInt() == teacherId)
                for (JsonElement id : c.getAsJsonArray("ClassIds"))
                    if (id.getAsInt() == classId)
                        return true;
        }
        return false;
    }

    private static boolean sent(StubServer server, int classId, int subjectId, String date) {
        for (JsonElement e : server.table("Homework")) {
            JsonObject h = e.getAsJsonObject();
            if (h.get("ClassId").getAsInt() == classId && h.get("SubjectId").getAsInt() == subjectId && h.get("Date").getAsString().equals(date))
                return true;
        }
        return false;
    }
}
