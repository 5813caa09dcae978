/*
 * Stand-in server: student search, a class's students, teachers and non-teaching staff, a
 * teacher's week of lessons, and the notifications of a user (by page, read status and category)
 * with marking one read. Computed from Students, Parents, Teachers, TimeTable and Notifications.
 */
package com.pelnolia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

class SearchListCalls {

    static void register(StubServer server) {
        server.on("searchStudent", r -> {
            String text = r.str("Searchstring").toLowerCase();
            int teacher = r.integer("TeacherId", -1);
            // a teacher who is no coordinator finds only the students of the classes he teaches
            Set<Integer> classes = SchoolCalls.taughtBy(server, teacher);
            boolean all = teacher == -1 || r.bool("IsCord");
            return students(server, s -> s.get("Name").getAsString().toLowerCase().contains(text)
                    && (all || classes.contains(s.get("ClassId").getAsInt())), "Name");
        });

        server.on("getStudentList", r -> students(server,
                s -> s.get("ClassId").getAsInt() == r.integer("ClassId", -1), r.str("SortBy")));

        server.on("fetchTeachers", r -> staff(server, false));
        server.on("fetchStaff", r -> staff(server, true));

        server.on("getNotifications", r -> {
            int status = r.integer("StatusId", -1), category = r.integer("CategoryId", -1);
            int cursor = r.integer("ChunkStart", -1);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : server.table("Notifications")) {
                JsonObject n = e.getAsJsonObject();
                if (n.get("UserTypeId").getAsInt() == r.integer("UserTypeId", 0)
                        && (r.str("UserId").equals("-1") || n.get("UserId").getAsString().equals(r.str("UserId")))
                        && (status == -1 || n.get("IsRead").getAsBoolean() == (status == 1))
                        && (category == -1 || n.get("CategoryId").getAsInt() == category)
                        && (cursor <= 0 || n.get("Id").getAsInt() < cursor))
                    rows.add(n);
            }
            rows.sort(Comparator.comparingInt((JsonObject o) -> o.get("Id").getAsInt()).reversed());
            JsonArray page = new JsonArray();
            for (int i = 0; i < rows.size() && i < r.integer("ChunkSize", 20); i++)
                page.add(rows.get(i));
            JsonObject reply = StubServer.ok("Success");
            reply.add("RetreiveNotification", page);
            return reply;
        });

        server.on("markNotificationRead", r -> {
            JsonObject n = server.find("Notifications", "Id", r.integer("Id", -1));
            if (n == null)
                return StubServer.fail("No such notification.");
            n.addProperty("IsRead", true);
            return StubServer.ok("Marked read.");
        });
    }

    /** Students that pass the filter, with their parent's id, in the order asked ("Name" or roll number). */
    private static JsonObject students(StubServer server, Predicate<JsonObject> filter, String sortBy) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : server.table("Students")) {
            JsonObject s = e.getAsJsonObject();
            if (!filter.test(s))
                continue;
            JsonObject row = s.deepCopy();
            JsonObject parent = server.find("Parents", "StudentId", s.get("Id").getAsInt());
            row.addProperty("ParentId", parent == null ? "" : parent.get("UserId").getAsString());
            rows.add(row);
        }
        rows.sort("Name".equals(sortBy) ? Comparator.comparing((JsonObject o) -> o.get("Name").getAsString().toLowerCase())
                : Comparator.comparingInt((JsonObject o) -> o.get("RollNo").getAsInt()));
        JsonArray list = new JsonArray();
        rows.forEach(list::add);
        JsonObject reply = StubServer.ok("Success");
        reply.add("Students", list);
        return reply;
    }

    /** The teachers, or the non-teaching staff (IsNT), both under "Teachers". */
    private static JsonObject staff(StubServer server, boolean nonTeaching) {
        JsonArray list = new JsonArray();
        for (JsonElement e : server.table("Teachers")) {
            JsonObject t = e.getAsJsonObject();
            if ((t.has("IsNT") && t.get("IsNT").getAsBoolean()) == nonTeaching)
                list.add(t);
        }
        JsonObject reply = StubServer.ok("Success");
        reply.add("Teachers", list);
        return reply;
    }
}
