package com.skydoves.syncmarket;

public final class R {
    private R() {
    }

    public final static class string {
        public final static int app_name = 0x7f0f0207;

        private string() {
        }
    }
}
