package ru.cg.webbpm.packages.base.converters.v3_176;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.cg.webbpm.script_metadata.models.ClassRef;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.beans.PageObject;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.beans.Script;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.migration.PageObjectConverter;

/**
 * Turns default value loader service scripts into default value by entity graph service scripts
 */
public class DefaultValueLoaderServiceConverter implements PageObjectConverter {
    private static final Logger LOGGER = LoggerFactory.getLogger(DefaultValueLoaderServiceConverter.class);

    static final String SERVICE_PACKAGE = "ru.cg.webbpm.modules.database.service";
    static final ClassRef BY_ENTITY_GRAPH_CLASS_REF = ClassRef.java(SERVICE_PACKAGE, "DefaultValueByEntityGraphService");
    private static final ClassRef LOADER_CLASS_REF = ClassRef.java(SERVICE_PACKAGE, "DefaultValueLoaderService");

    private final ClassRef oldClassRef;
    private final ClassRef newClassRef;

    public DefaultValueLoaderServiceConverter() {
        this(LOADER_CLASS_REF, BY_ENTITY_GRAPH_CLASS_REF);
    }

    protected DefaultValueLoaderServiceConverter(ClassRef oldClassRef, ClassRef newClassRef) {
        this.oldClassRef = oldClassRef;
        this.newClassRef = newClassRef;
    }

    @Override
    public void convert(PageObject pageObject) {
        for (Script script : pageObject.getScripts()) {
            if (oldClassRef.equals(script.getClassRef())) {
                script.setClassRef(newClassRef);
                LOGGER.info("Script {} in page object {} was successfully converted to {}", script.getId(), pageObject.getId(), newClassRef);
            }
        }
    }
}
