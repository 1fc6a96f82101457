/*
 * Mirrors the weather reply as nested read-only classes: Current groups the readings, Wind holds a
 * speed, and Value pairs a reading with its unit. Both parts of a Value are strings, so a caller
 * formats or parses them itself. Any block absent from the reply leaves its getter returning null,
 * so each level needs a null check.
 */
package com.torteren.replacement.assistant.entity;

/**
 * Response of /wtr-v3/weather/all; only the "current" block is read.
 */
public class XmWeatherModel {
    private Current current;

    public Current getCurrent() {
        return current;
    }

    /**
     * Holds the readings of the current block. Each one is a Value except pubTime and weather,
     * which stay raw strings.
     */
    public static class Current {
        private Value feelsLike;
        private Value humidity;
        private Value pressure;
        private Value temperature;
        private String pubTime;
        /** weather code, e.g. "0" sunny */
        private String weather;
        private Wind wind;

        public Value getFeelsLike() {
            return feelsLike;
        }

        public Value getHumidity() {
            return humidity;
        }

        public Value getPressure() {
            return pressure;
        }

        public Value getTemperature() {
            return temperature;
        }

        public String getPubTime() {
            return pubTime;
        }

        public String getWeather() {
            return weather;
        }

        public Wind getWind() {
            return wind;
        }
    }

    public static class Wind {
        private Value speed;

        public Value getSpeed() {
            return speed;
        }
    }

    /**
     * value is a string, so any arithmetic on a reading needs parsing first.
     */
    public static class Value {
        private String unit;
        private String value;

        public String getUnit() {
            return unit;
        }

        public String getValue() {
            return value;
        }
    }
}
