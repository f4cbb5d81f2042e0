// Stand-in for the host's ProjectManager.
package ru.cg.webbpm.studio.core.api.project;

public interface ProjectManager {
	String getProjectName();
}
