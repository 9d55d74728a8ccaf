/*
 * Stand-in for the app's backend (stubs/server): a family of requests that registers its handlers.
 */
package net.zenvotro.stubserver;

public interface StubFamily {
    void register(StubServer server, StubData data);
}
