// Stand-in for Bukkit's WeatherChangeEvent: the world's weather changing.
package org.bukkit.event.weather;

import org.bukkit.event.Event;

public class WeatherChangeEvent extends Event {
}
