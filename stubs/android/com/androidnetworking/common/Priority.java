// Stand-in for Fast Android Networking's com.androidnetworking.common.Priority (kept, not used).
package com.androidnetworking.common;

public enum Priority {
    LOW,
    MEDIUM,
    HIGH,
    IMMEDIATE
}
