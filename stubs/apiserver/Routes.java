// Stand-in for the app's backend API server (see ApiServer): one screen area's paths. Each area
// has one class implementing this, listed once in ApiServer.areas().
package apiserver;

public interface Routes {
    /** Adds this area's paths with server.get/post/delete(path, handler). */
    void register(ApiServer server);
}
