// Stand-in for the host's FieldMetadata.
package ru.cg.webbpm.script_metadata.models;

public record FieldMetadata(ClassMetadata getType) {
}
