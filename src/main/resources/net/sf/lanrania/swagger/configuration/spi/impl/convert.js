// Evaluates to an object whose convert puts each configuration, parsed, into "definitions"
// under its name from the document's "entities" list, drops that list and returns JSON text.
({
    convert: function (swagger, configurations) {
        var document = JSON.parse(swagger);
        var definitions = document.definitions || (document.definitions = {});
        document.entities.forEach(function (name, index) {
            definitions[name] = JSON.parse(configurations[index]);
        });
        delete document.entities;
        return JSON.stringify(document);
    }
})
