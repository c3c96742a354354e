// Stand-in for vivo's notification message.
package com.vivo.push.model;

public class UPSNotificationMessage {
}
