// Stand-in for NoHttp's HTTP method enum (not served by any registry); the app only posts.
package com.yanzhenjie.nohttp;

public enum RequestMethod {
    POST
}
