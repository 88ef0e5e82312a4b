/*
 * Declares an empty abstract class with no fields or methods.
 */
package app.classroom;

public abstract class RoomEventBase {
}
