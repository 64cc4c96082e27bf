package com.google.android.gms.maps;

public final class R {

    private R() {
    }

    public static final class attr {
        public static final int ambientEnabled = 2130968634;
        public static final int backgroundColor = 2130968669;
        public static final int cameraBearing = 2130968764;
        public static final int cameraMaxZoomPreference = 2130968765;
        public static final int cameraMinZoomPreference = 2130968766;
        public static final int cameraTargetLat = 2130968767;
        public static final int cameraTargetLng = 2130968768;
        public static final int cameraTilt = 2130968769;
        public static final int cameraZoom = 2130968770;
        public static final int latLngBoundsNorthEastLatitude = 2130969363;
        public static final int latLngBoundsNorthEastLongitude = 2130969364;
        public static final int latLngBoundsSouthWestLatitude = 2130969365;
        public static final int latLngBoundsSouthWestLongitude = 2130969366;
        public static final int liteMode = 2130969474;
        public static final int mapId = 2130969501;
        public static final int mapType = 2130969502;
        public static final int uiCompass = 2130970136;
        public static final int uiMapToolbar = 2130970137;
        public static final int uiRotateGestures = 2130970138;
        public static final int uiScrollGestures = 2130970139;
        public static final int uiScrollGesturesDuringRotateOrZoom = 2130970140;
        public static final int uiTiltGestures = 2130970141;
        public static final int uiZoomControls = 2130970142;
        public static final int uiZoomGestures = 2130970143;
        public static final int useViewLifecycle = 2130970150;
        public static final int zOrderOnTop = 2130970189;

        private attr() {
        }
    }

    public static final class id {
        public static final int hybrid = 2131362826;
        public static final int none = 2131363254;
        public static final int normal = 2131363255;
        public static final int satellite = 2131363455;
        public static final int terrain = 2131363639;

        private id() {
        }
    }

    public static final class styleable {
        public static final int MapAttrs_ambientEnabled = 0;
        public static final int MapAttrs_backgroundColor = 1;
        public static final int MapAttrs_cameraBearing = 2;
        public static final int MapAttrs_cameraMaxZoomPreference = 3;
        public static final int MapAttrs_cameraMinZoomPreference = 4;
        public static final int MapAttrs_cameraTargetLat = 5;
        public static final int MapAttrs_cameraTargetLng = 6;
        public static final int MapAttrs_cameraTilt = 7;
        public static final int MapAttrs_cameraZoom = 8;
        public static final int MapAttrs_latLngBoundsNorthEastLatitude = 9;
        public static final int MapAttrs_latLngBoundsNorthEastLongitude = 10;
        public static final int MapAttrs_latLngBoundsSouthWestLatitude = 11;
        public static final int MapAttrs_latLngBoundsSouthWestLongitude = 12;
        public static final int MapAttrs_liteMode = 13;
        public static final int MapAttrs_mapId = 14;
        public static final int MapAttrs_mapType = 15;
        public static final int MapAttrs_uiCompass = 16;
        public static final int MapAttrs_uiMapToolbar = 17;
        public static final int MapAttrs_uiRotateGestures = 18;
        public static final int MapAttrs_uiScrollGestures = 19;
        public static final int MapAttrs_uiScrollGesturesDuringRotateOrZoom = 20;
        public static final int MapAttrs_uiTiltGestures = 21;
        public static final int MapAttrs_uiZoomControls = 22;
        public static final int MapAttrs_uiZoomGestures = 23;
        public static final int MapAttrs_useViewLifecycle = 24;
        public static final int MapAttrs_zOrderOnTop = 25;
        public static final int[] MapAttrs = {2130968634, 2130968669, 2130968764, 2130968765, 2130968766, 2130968767, 2130968768, 2130968769, 2130968770, 2130969363, 2130969364, 2130969365, 2130969366, 2130969474, 2130969501, 2130969502, 2130970136, 2130970137, 2130970138, 2130970139, 2130970140, 2130970141, 2130970142, 2130970143, 2130970150, 2130970189};

        private styleable() {
        }
    }
}
