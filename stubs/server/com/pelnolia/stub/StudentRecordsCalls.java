/*
 * Stand-in server: a student's events, the school sessions, when a student joined a schedule,
 * the teachers free on a weekday, the training videos, and the documents parents upload.
 */
package com.pelnolia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;

class StudentRecordsCalls {

    static void register(StubServer server) {
        server.on("getStudentEvents", r -> {
            JsonObject reply = StubServer.ok("Success");
            reply.add("Events", rows(server, "StudentEvents", "StudentId", r.integer("StudentId", -1)));
            return reply;
        });

        server.on("getAllSessions", r -> {
            JsonObject reply = StubServer.ok("Success");
            reply.add("AllSessions", StubServer.page(server.table("Sessions"), r));
            return reply;
        });

        server.on("getAttendedDetail", r -> {
            JsonArray times = new JsonArray();
            for (JsonElement e : rows(server, "ScheduleAttendance", "StudentId", r.integer("StudentId", -1)))
                if (e.getAsJsonObject().get("ScheduleId").getAsInt() == r.integer("ScheduleId", -1))
                    times.add(e.getAsJsonObject().get("SeenAt"));
            JsonObject reply = StubServer.ok("Success");
            reply.add("SeenAtTimes", times);
            return reply;
        });

        // free: no lesson in the timetable on that day (1 = Monday ... 7 = Sunday)
        server.on("getFreeTeachers", r -> {
            int number = r.integer("Id", 0);
            String day = number < 1 || number > 7 ? "" : java.time.DayOfWeek.of(number).getDisplayName(java.time.format.TextStyle.FULL, java.util.Locale.ENGLISH);
            JsonArray free = new JsonArray();
            for (JsonElement t : server.table("Teachers")) {
                int id = t.getAsJsonObject().get("Id").getAsInt();
                boolean busy = false;
                for (JsonElement lesson : rows(server, "TimeTable", "TeacherId", id))
                    busy |= lesson.getAsJsonObject().get("Day").getAsString().equals(day);
                if (!busy)
                    free.add(t);
            }
            JsonObject reply = StubServer.ok("Success");
            reply.add("FreeTeachersInfo", free);
            return reply;
        });

        server.on("getVideos", r -> {
            JsonObject reply = StubServer.ok("Success");
            reply.add("AllVideo", server.table("Videos").deepCopy());
            return reply;
        });

        server.on("getDocuments", r -> {
            JsonObject reply = StubServer.ok("Success");
            reply.add("Documents", rows(server, "Documents", "StudentId", r.integer("StudentId", -1)));
            return reply;
        });

        // the file is kept in the school's folder (the DbCon part) until saveDocument files it; the sessionId part names a session
        server.on("uploadDocument", r -> {
            StubServer.Part file = r.parts.get("file");
            if (file == null || file.fileName == null || r.str("DbCon").isEmpty())
                return "Error: no file.";
            if (server.find("Sessions", "Id", r.integer("sessionId", -1)) == null)
                return "Error: no such session.";
            String name = System.nanoTime() + "_" + file.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
            server.files.put("ParentDocument/" + r.str("DbCon") + "/" + name, file.data);
            return "Success." + name;
        });

        // served back at ParentDocument/<DbCon>/<file> and at each parent's ParentDocument/<UserId>/<file>
        server.on("saveDocument", r -> {
            byte[] data = server.files.get("ParentDocument/" + r.str("DbCon") + "/" + r.str("FileName"));
            int studentId = r.integer("StudentId", -1);
            if (data == null)
                return StubServer.fail("The file was not uploaded.");
            if (server.find("Students", "Id", studentId) == null)
                return StubServer.fail("No such student.");
            for (JsonElement p : rows(server, "Parents", "StudentId", studentId))
                server.files.put("ParentDocument/" + p.getAsJsonObject().get("UserId").getAsString() + "/" + r.str("FileName"), data);
            JsonObject row = new JsonObject();
            row.addProperty("DocumentId", nextDocumentId(server));
            row.addProperty("StudentId", studentId);
            row.addProperty("Title", r.str("Title"));
            row.addProperty("Type", r.str("Type"));
            row.addProperty("FileType", r.str("Type"));
            row.addProperty("FileName", r.str("FileName"));
            server.table("Documents").add(row);
            return StubServer.ok("Document saved.");
        });

        server.on("deleteDocument", r -> {
            for (Iterator<JsonElement> it = server.table("Documents").iterator(); it.hasNext(); ) {
                JsonObject row = it.next().getAsJsonObject();
                if (row.get("DocumentId").getAsInt() == r.integer("DocumentId", -1)) {
                    it.remove();
                    server.files.keySet().removeIf(path -> path.startsWith("ParentDocument/") && path.endsWith("/" + row.get("FileName").getAsString()));
                    return StubServer.ok("Document deleted.");
                }
            }
            return StubServer.fail("No such document.");
        });
    }

    /** The rows of a table whose key holds the id. */
    private static JsonArray rows(StubServer server, String table, String key, int id) {
        JsonArray out = new JsonArray();
        for (JsonElement e : server.table(table))
            if (e.getAsJsonObject().get(key).getAsInt() == id)
                out.add(e);
        return out;
    }

    private static int nextDocumentId(StubServer server) {
        int max = 0;
        for (JsonElement e : server.table("Documents"))
            max = Math.max(max, e.getAsJsonObject().get("DocumentId").getAsInt());
        return max + 1;
    }
}
