/*
 * Stand-in server: the bus trips a driver records. A trip is opened for a route, collects the
 * locations sent for it while it runs, and is closed; a user has at most one running trip.
 */
package com.pelnolia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

class TripCalls {

    static void register(StubServer server) {
        server.on("startTrip", r -> {
            String userId = r.str("UserId");
            for (JsonElement e : server.table("Trips")) {
                JsonObject trip = e.getAsJsonObject();
                if (trip.get("Running").getAsBoolean() && trip.get("UserId").getAsString().equals(userId)) {
                    JsonObject reply = StubServer.fail("Another trip is already on.");
                    reply.addProperty("ID", trip.get("Id").getAsInt());
                    return reply;
                }
            }
            JsonObject trip = new JsonObject();
            int id = server.nextId("Trips");
            trip.addProperty("Id", id);
            trip.addProperty("RouteId", r.integer("RouteId", 0));
            trip.addProperty("UserId", userId);
            trip.addProperty("TripType", r.str("TripType"));
            trip.addProperty("Running", true);
            trip.add("Locations", new JsonArray());
            server.table("Trips").add(trip);
            setUserTrip(server, userId, id);
            JsonObject reply = StubServer.ok("Trip started.");
            reply.addProperty("ID", id);
            return reply;
        });

        server.on("saveLocations", r -> {
            JsonObject trip = server.find("Trips", "Id", r.integer("TripId", -1));
            if (trip == null || !trip.get("Running").getAsBoolean())
                return StubServer.fail("No running trip.");
            trip.getAsJsonArray("Locations").addAll(r.json.getAsJsonArray("Locations"));
            return StubServer.ok("Locations saved.");
        });

        server.on("stopTrip", r -> {
            JsonObject trip = server.find("Trips", "Id", r.integer("TripId", -1));
            if (trip == null || !trip.get("Running").getAsBoolean())
                return StubServer.fail("No running trip.");
            trip.addProperty("Running", false);
            setUserTrip(server, trip.get("UserId").getAsString(), -1);
            return StubServer.ok("Trip stopped.");
        });
    }

    /** The user's running trip, as the login reply hands it on (TripInfo.TripId). */
    private static void setUserTrip(StubServer server, String userId, int tripId) {
        for (JsonElement e : server.table("Users")) {
            JsonObject user = e.getAsJsonObject();
            if (user.get("UserId").getAsString().equals(userId) && user.has("TripInfo") && !user.get("TripInfo").isJsonNull()) {
                JsonObject info = user.getAsJsonObject("TripInfo");
                if (tripId < 0)
                    info.add("TripId", JsonNull.INSTANCE);
                else
                    info.addProperty("TripId", tripId);
            }
        }
    }
}
