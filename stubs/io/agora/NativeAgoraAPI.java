// Stand-in for Agora signalling's callback holder (SDK with native libraries, not served by any
// registry): CallBack has a no-op method for each event the app overrides.
package io.agora;

public class NativeAgoraAPI {

    public static class CallBack {

        public void onLoginSuccess(int uid, int fd) {
        }

        public void onLoginFailed(int ecode) {
        }

        public void onLogout(int ecode) {
        }
    }
}
