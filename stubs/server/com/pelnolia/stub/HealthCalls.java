/*
 * Stand-in server: the school infirmary's visits and the students' health cards (check-ups).
 */
package com.pelnolia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

class HealthCalls {

    /** How dates are kept and sent back. */
    private static final String STORED = "MM/dd/yyyy HH:mm:ss";

    static void register(StubServer server) {
        server.on("getVisitLog", r -> {
            int studentId = r.integer("StudentId", -1);
            JsonArray visits = new JsonArray();
            for (JsonElement e : server.table("DoctorVisits")) {
                JsonObject v = e.getAsJsonObject();
                if (v.get("StudentId").getAsInt() != studentId)
                    continue;
                JsonObject row = new JsonObject();
                row.addProperty("VisitDate", v.get("DateOfVisit").getAsString());
                row.addProperty("DoctorName", doctorName(server, v));
                row.addProperty("Reason", v.get("Reason").getAsString());
                row.addProperty("Treatment", v.get("Prescription").getAsString());
                visits.add(row);
            }
            JsonObject reply = StubServer.ok("Success");
            reply.add("VisitLog", visits);
            return reply;
        });

        server.on("getVisitLogs", r -> {
            Date day = parse("MMM dd, yyyy", r.str("Date"));
            if (day == null)
                return StubServer.fail("Please give a valid date.");
            String wanted = format("MM/dd/yyyy", day);
            JsonArray logs = new JsonArray();
            for (JsonElement e : server.table("DoctorVisits")) {
                JsonObject v = e.getAsJsonObject();
                String date = v.get("DateOfVisit").getAsString();
                if (!date.startsWith(wanted))
                    continue;
                JsonObject student = server.find("Students", "Id", v.get("StudentId").getAsInt());
                JsonObject row = new JsonObject();
                row.addProperty("Description", v.get("Reason").getAsString());
                row.addProperty("StudentName", student == null ? "" : student.get("Name").getAsString());
                row.addProperty("ClassName", student == null ? "" : student.get("ClassName").getAsString());
                row.addProperty("ObserverName", doctorName(server, v));
                row.addProperty("Date", date);
                logs.add(row);
            }
            JsonObject reply = StubServer.ok("Success");
            reply.add("LogVisitLogData", logs);
            return reply;
        });

        server.on("addDoctorVisit", r -> {
            int studentId = r.integer("StudentId", -1);
            if (server.find("Students", "Id", studentId) == null)
                return StubServer.fail("Student not found.");
            Date date = parse("MM/dd/yyyy hh:mm:ss aa", r.str("DateOfVisit"));
            if (date == null)
                return StubServer.fail("Please give a valid date of visit.");
            JsonObject visit = new JsonObject();
            visit.addProperty("Id", server.nextId("DoctorVisits"));
            visit.addProperty("StudentId", studentId);
            visit.addProperty("DoctorId", r.integer("DoctorId", -1));
            visit.addProperty("DateOfVisit", format(STORED, date));
            visit.addProperty("Reason", r.str("Reason"));
            visit.addProperty("Prescription", r.str("Prescription"));
            server.table("DoctorVisits").add(visit);
            return StubServer.ok("Visit saved.");
        });

        server.on("getHealthCardList", r -> {
            int studentId = r.integer("StudentId", -1);
            JsonArray cards = new JsonArray();
            for (JsonElement e : server.table("HealthCards")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("StudentId").getAsInt() != studentId)
                    continue;
                JsonObject row = new JsonObject();
                row.add("Id", c.get("Id"));
                row.add("CheckupDate", c.get("CheckupDate"));
                row.add("Weight", c.get("Gen_Weight"));
                row.add("Height", c.get("Gen_Height"));
                cards.add(row);
            }
            JsonObject reply = StubServer.ok("Success");
            reply.add("HealthCardList", cards);
            return reply;
        });

        server.on("getHealthCard", r -> {
            JsonObject card = server.find("HealthCards", "Id", r.integer("HealthCardId", -1));
            if (card == null)
                return StubServer.fail("Health card not found.");
            JsonObject reply = StubServer.ok("Success");
            reply.add("HealthCard", card.deepCopy());
            return reply;
        });

        server.on("saveHealthCard", r -> {
            int studentId = r.integer("StudentId", -1);
            if (server.find("Students", "Id", studentId) == null)
                return StubServer.fail("Student not found.");
            JsonObject card = new JsonObject();
            card.addProperty("Id", server.nextId("HealthCards"));
            card.addProperty("CheckupDate", format(STORED, new Date()));
            for (Map.Entry<String, JsonElement> field : r.json.entrySet())
                if (!field.getKey().equals("DbCon") && !field.getKey().equals("HealthCardId"))
                    card.add(field.getKey(), field.getValue());
            server.table("HealthCards").add(card);
            return StubServer.ok("Health card saved successfully.");
        });
    }

    /** The name of the user who saw the student, by the user id the visit was recorded with. */
    private static String doctorName(StubServer server, JsonObject visit) {
        JsonObject user = server.find("Users", "UserId", visit.get("DoctorId").getAsInt());
        return user == null ? "" : user.get("Name").getAsString();
    }

    private static Date parse(String pattern, String text) {
        try {
            return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
    }
}
