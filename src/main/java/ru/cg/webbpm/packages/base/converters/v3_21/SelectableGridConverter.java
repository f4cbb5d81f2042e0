package ru.cg.webbpm.packages.base.converters.v3_21;

import java.util.Optional;

import ru.cg.webbpm.packages.base.converters.util.AbstractMetadataConverter;
import ru.cg.webbpm.packages.base.converters.util.PageObjectUtils;
import ru.cg.webbpm.packages.base.converters.util.ScriptUtils;
import ru.cg.webbpm.script_metadata.models.ClassRef;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.beans.PageObject;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.beans.Script;
import ru.cg.webbpm.studio.subsystems.page_designer.serialization.api.migration.PageObjectConverter;
import ru.cg.webbpm.studio.subsystems.scripting.compile.api.MetadataManager;

/**
 * Copies the properties of a selectable grid script that the grid script lacks into the grid script
 */
public class SelectableGridConverter extends AbstractMetadataConverter implements PageObjectConverter {
    private static final ClassRef SELECTABLE_GRID_CLASS_REF = ClassRef.ts("component", "SelectableGrid");
    private static final ClassRef GRID_CLASS_REF = ClassRef.ts("component", "BaseGrid");

    public SelectableGridConverter(MetadataManager metadataManager) {
        super(metadataManager, SELECTABLE_GRID_CLASS_REF, GRID_CLASS_REF);
    }

    @Override
    public void convert(PageObject pageObject) {
        if (outdatedClassRef) return;

        Optional<Script> selectableGrid = PageObjectUtils.getScript(pageObject,
                script -> ScriptUtils.isInherited(script, SELECTABLE_GRID_CLASS_REF, metadataManager) && ScriptUtils.isNotEmpty(script));
        Optional<Script> grid = PageObjectUtils.getScriptWithInheritedClassRef(pageObject, GRID_CLASS_REF, metadataManager);
        if (selectableGrid.isPresent() && grid.isPresent()) {
            selectableGrid.get().getProperties().forEach(grid.get().getProperties()::putIfAbsent);
            logger.info("Grid script {} in page object {} was successfully converted. Properties of SelectableGrid script {} were added",
                    grid.get().getId(), pageObject.getId(), selectableGrid.get().getId());
        }
    }
}
