/*
 * Names the four directions LEFT, RIGHT, UP and DOWN as enum constants.
 */
package app.util;

public enum Direction
{
   LEFT
   , RIGHT
   , UP
   , DOWN
}
