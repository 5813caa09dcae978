/*
 * Stand-in server: the school's classes, students and teachers, which many screens list.
 */
package com.pelnolia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class SchoolCalls {

    static void register(StubServer server) {
        server.on("getClasses", r -> {
            int id = r.integer("Id", -1);
            JsonArray classes = new JsonArray();
            for (JsonElement e : server.table("Classes"))
                if (id == -1 || e.getAsJsonObject().get("Id").getAsInt() == id)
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
}
