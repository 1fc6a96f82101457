/*
 * Carries no data; only the event's type tells a receiver what happened.
 */
package com.torteren.replacement.assistant.entity.event;

public class RefreshEvent {
}
