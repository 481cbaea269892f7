/*
 * Empty class with no members, state or behaviour.
 */
package com.fentafen.manager;

public class ManagerComm {
}
