// Stand-in for Bukkit 1.8's org.bukkit.event.HandlerList: the stand-in PluginManager keeps the handlers itself.
package org.bukkit.event;

public class HandlerList {
}
