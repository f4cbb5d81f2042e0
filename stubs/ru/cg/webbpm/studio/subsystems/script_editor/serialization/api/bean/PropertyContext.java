// Stand-in for the host's PropertyContext.
package ru.cg.webbpm.studio.subsystems.script_editor.serialization.api.bean;

public interface PropertyContext {
}
