// Replaces the networking library com.androidnetworking: the priorities the app names.
package com.androidnetworking.common;

public enum Priority {
    HIGH
}
