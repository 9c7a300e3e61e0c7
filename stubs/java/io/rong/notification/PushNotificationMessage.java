// Stand-in for RongCloud IM's PushNotificationMessage (a push service that no registry serves): the
// in-process stand-in pushes nothing, so no such message is ever made.
package io.rong.notification;

public class PushNotificationMessage {
}
