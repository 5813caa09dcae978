/*
 * Stand-in server: the school's classes, students and teachers, which many screens list.
 */
package com.pelnolia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class SchoolCalls {

    static void register(StubServer server) {
        // Id: a teacher's user id, for the classes that teacher teaches; -1: all
        server.on("getClasses", r -> {
            int id = r.integer("Id", -1);
            Set<Integer> taught = taughtBy(server, id);
            JsonArray classes = new JsonArray();
            for (JsonElement e : server.table("Classes"))
                if (id == -1 || taught.contains(e.getAsJsonObject().get("Id").getAsInt()))
                    classes.add(e);
            JsonObject reply = StubServer.ok("Success");
            reply.add("Classes", classes);
            return reply;
        });

        server.on("getStudents", r -> {
            int classId = r.integer("ClassId", -1);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : server.table("Students"))
                if (classId == -1 || e.getAsJsonObject().get("ClassId").getAsInt() == classId)
                    rows.add(e.getAsJsonObject());
            if ("Name".equals(r.str("SortBy")))
                rows.sort(Comparator.comparing(s -> s.get("Name").getAsString()));
            else if ("RollNo".equals(r.str("SortBy")))
                rows.sort(Comparator.comparingInt(s -> s.get("RollNo").getAsInt()));
            JsonArray students = new JsonArray();
            rows.forEach(students::add);
            JsonObject reply = StubServer.ok("Success");
            reply.add("Students", students);
            return reply;
        });

        server.on("getTeachers", r -> {
            JsonObject reply = StubServer.ok("Success");
            reply.add("Teachers", server.table("Teachers").deepCopy());
            return reply;
        });
    }

    /** The ids of the classes a teacher has lessons in, by the user id the lessons carry. */
    static Set<Integer> taughtBy(StubServer server, int userTeacherId) {
        Set<Integer> classes = new HashSet<>();
        for (JsonElement e : server.table("TimeTable"))
            if (e.getAsJsonObject().get("UserTeacherId").getAsInt() == userTeacherId)
                classes.add(e.getAsJsonObject().get("ClassId").getAsInt());
        return classes;
    }
}
